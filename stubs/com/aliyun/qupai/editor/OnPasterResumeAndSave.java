// Stand-in for the short-video SDK's OnPasterResumeAndSave (used only by the SDK-internal paster renderer).
package com.aliyun.qupai.editor;

public interface OnPasterResumeAndSave {
}
