/*
 * Holds a chosen filter, its list index, and a routing code. FilterChooserMediator builds one per
 * filter click and posts it on EventBus. The constructor is public, so it can also take a Builder
 * directly without build. Unset fields default to null and 0.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import com.elnerix.gua.widget.customvideomanage.EffectInfo;

public class SelectColorFilter {
    private EffectInfo effectInfo;
    private int index;
    /**
     * Filled from the chooser's goWhere, not from its fromWhere mode value.
     */
    private int fromWhere;


    public SelectColorFilter(Builder builder) {
        effectInfo = builder.effectInfo;
        index = builder.index;
        fromWhere = builder.fromWhere;
    }


    public EffectInfo getEffectInfo() {
        return effectInfo;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public int getIndex() {
        return index;
    }


    public static final class Builder {
        private EffectInfo effectInfo;
        private int index;
        private int fromWhere;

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

        public Builder fromWhere(int fromWhere) {
            this.fromWhere = fromWhere;
            return this;
        }

        public SelectColorFilter build() {
            return new SelectColorFilter(this);
        }
    }
}
