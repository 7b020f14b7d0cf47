/*
 * Package-private callback with one method, onCheckSuccess, taking and returning nothing.
 */
package com.renvira.learnstudent.activity;

interface CheckPrivacyCompletion {
    void onCheckSuccess();
}
