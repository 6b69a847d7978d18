// Stand-in for the short-video SDK's recorded clip list (durations in ms).
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {
    void setMinDuration(int minDuration);

    void setMaxDuration(int maxDuration);

    int getMinDuration();

    /** Sum of the recorded clips. */
    int getDuration();

    /** Drops the last clip. */
    void deletePart();
}
