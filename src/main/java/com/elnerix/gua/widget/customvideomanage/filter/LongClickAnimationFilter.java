/*
 * Carries an EffectInfo and its list index as a read-only event value. Because the constructor is
 * private, instances come only from Builder.build. Builder fields left unset give a null effect
 * and an index of 0.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import com.elnerix.gua.widget.customvideomanage.EffectInfo;

public class LongClickAnimationFilter {
    private EffectInfo effectInfo;
    private int index;


    private LongClickAnimationFilter(Builder builder) {
        effectInfo = builder.effectInfo;
        index = builder.index;
    }


    public EffectInfo getEffectInfo() {
        return effectInfo;
    }


    public int getIndex() {
        return index;
    }


    /**
     * Setters return the builder for chaining, and build copies the current values, so one builder
     * can produce several events.
     */
    public static final class Builder {
        private EffectInfo effectInfo;
        private int index;

        public Builder() {
        }


        public Builder effectInfo(EffectInfo effectInfo) {
            this.effectInfo = effectInfo;
            return this;
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public LongClickAnimationFilter build() {
            return new LongClickAnimationFilter(this);
        }
    }
}
