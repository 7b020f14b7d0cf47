/*
 * Integer ids for each data-binding variable name the layouts use, sorted by name and numbered
 * from 0 with no gaps. The applibrary mapper's InnerBrLookup turns each number back into the same
 * name, so any id added or renumbered here must be changed there too.
 */
package com.renvira.applibrary;

/**
 * Ids of the data-binding variables of the layouts; the same numbers in both packages, matching
 * InnerBrLookup of the data-binder mappers.
 */
public class BR {
  /**
   * Id 0 is the data-binding library's id for all properties, so notifyPropertyChanged with it
   * refreshes every bound expression.
   */
  public static final int _all = 0;
  public static final int answerQuestions = 1;
  public static final int banner = 2;
  public static final int collectionTopic = 3;
  public static final int enableEdit = 4;
  public static final int examSituation = 5;
  public static final int homework = 6;
  public static final int homeworkTeacher = 7;
  public static final int info = 8;
  public static final int latestCourse = 9;
  public static final int letterBean = 10;
  public static final int link = 11;
  public static final int lvideo = 12;
  public static final int monthBean = 13;
  public static final int name = 14;
  public static final int password = 15;
  public static final int qa = 16;
  public static final int remarkMsg = 17;
  public static final int scheduleYear = 18;
  public static final int schoolBean = 19;
  public static final int school_name = 20;
  public static final int student = 21;
  public static final int stuid = 22;
  public static final int traditionAssignment = 23;
  public static final int type = 24;
  public static final int userInfo = 25;
  public static final int videoCollection = 26;
  public static final int videoCommit = 27;
  public static final int yearMonthBean = 28;
}
