// Stand-in for the short-video SDK's BitmapGenerator (used only by the SDK-internal paster renderer).
package com.aliyun.nativerender;

public interface BitmapGenerator {
}
