// Stand-in for the short-video SDK's EffectPaint (used only by the SDK-internal paster renderer).
package com.aliyun.struct.effect;

public class EffectPaint {
}
