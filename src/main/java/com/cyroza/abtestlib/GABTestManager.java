/*
 * Wraps an ABTest over ABenum so callers can build, look up, visit and convert an experiment with
 * A and B patterns. A manager comes either from the Builder or from getBuiltInstance for an
 * experiment id, and visit and convert pass the caller's dispatcher to the wrapped test.
 */
package com.cyroza.abtestlib;

import android.content.Context;

import androidx.annotation.NonNull;

public class GABTestManager {
    private ABTest<ABenum> abTestPattern;

    private GABTestManager(ABTest<ABenum> abTestPattern) {
        this.abTestPattern = abTestPattern;
    }

    public void visit(VisitDispatcher<ABenum> visitDispatcher) {
        abTestPattern.visit(visitDispatcher);
    }

    public void convert(ConvertDispatcher<ABenum> convertDispatcher) {
        abTestPattern.convert(convertDispatcher);
    }

    /**
     * Returns null when ABTest has no built instance for expid.
     */
    public static GABTestManager getBuiltInstance(Context context, String expid) {
        ABTest<ABenum> abTest = ABTest.getBuiltInstance(context, expid, ABenum.class);
        if (abTest == null) {
            return null;
        }
        return new GABTestManager(abTest);
    }

    /**
     * Does nothing when no built instance exists for expid.
     */
    public static void convertByName(Context context, String expid, ConvertDispatcher<ABenum> convertDispatcher) {
        GABTestManager gabTestManager = getBuiltInstance(context, expid);
        if (gabTestManager != null) {
            gabTestManager.convert(convertDispatcher);
        }
    }

    public static class Builder {
        private final ABTest.Builder<ABenum> abPatternsBuilder;
        private ABTest<ABenum> abTestPattern;

        public Builder(Context context) {
            abPatternsBuilder = new ABTest.Builder<>(context);
        }

        public Builder with(String expId) {
            abPatternsBuilder.with(expId, ABenum.class);
            return this;
        }

        public Builder addAPattern() {
            abPatternsBuilder.addPattern(new ABPattern<>(ABenum.A));
            return this;
        }

        public Builder addBPattern() {
            abPatternsBuilder.addPattern(new ABPattern<>(ABenum.B));
            return this;
        }

        /**
         * Delegates to ABTest.Builder and wraps whatever it returns.
         */
        public GABTestManager buildIfFirstTime() {
            abTestPattern = abPatternsBuilder.buildIfFirstTime();
            return build();
        }

        @NonNull
        private GABTestManager build() {
            return new GABTestManager(abTestPattern);
        }
    }
}
