// Stand-in for Boxing's com.bilibili.boxing.model.config.BoxingConfig.
package com.bilibili.boxing.model.config;

/**
 * What the picker picks. The stand-in picker always picks one picture and has no camera entry,
 * so the settings are accepted only.
 */
public class BoxingConfig {

    /** Picking mode. */
    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    public BoxingConfig(Mode mode) {
    }

    public BoxingConfig needCamera(int cameraIconRes) {
        return this;
    }
}
