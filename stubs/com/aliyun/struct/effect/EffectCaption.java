// Stand-in for the short-video SDK's EffectCaption (used only by the SDK-internal paster renderer).
package com.aliyun.struct.effect;

public class EffectCaption {
}
