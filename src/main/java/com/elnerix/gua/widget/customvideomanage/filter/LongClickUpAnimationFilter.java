/*
 * Holds an EffectInfo with its position as a value that cannot change after construction. The
 * private constructor forces creation through Builder. If a builder setter is skipped, the result
 * has a null effect or index 0.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import com.elnerix.gua.widget.customvideomanage.EffectInfo;

public class LongClickUpAnimationFilter {
    private EffectInfo effectInfo;
    private int index;


    private LongClickUpAnimationFilter(Builder builder) {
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
     * Each call to build snapshots the builder's values at that moment, so later setter calls do
     * not alter events already built.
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

        public LongClickUpAnimationFilter build() {
            return new LongClickUpAnimationFilter(this);
        }
    }
}
