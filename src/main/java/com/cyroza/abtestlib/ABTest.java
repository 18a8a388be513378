package com.cyroza.abtestlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A local experiment over the patterns of an enum. The first build picks one of the added patterns
 * at random and keeps its ordinal under the experiment id (ABTestPreferences), so later builds and
 * getBuiltInstance give the same pattern.
 */
public class ABTest<T extends Enum<T>> {
    private final List<ABPattern<T>> patterns;
    private final ABPattern<T> pattern;

    private ABTest(List<ABPattern<T>> patterns, ABPattern<T> pattern) {
        this.patterns = patterns;
        this.pattern = pattern;
    }

    /**
     * Calls the dispatcher once for each pattern of the experiment.
     */
    public void visit(VisitDispatcher<T> visitDispatcher) {
        for (ABPattern<T> abPattern : patterns) {
            visitDispatcher.dispatch(abPattern);
        }
    }

    /**
     * Calls the dispatcher with the pattern kept for this device.
     */
    public void convert(ConvertDispatcher<T> convertDispatcher) {
        convertDispatcher.dispatch(pattern);
    }

    /**
     * Null when no build has kept a pattern for expId; else the experiment over all of the enum's
     * values, with the kept one.
     */
    public static <T extends Enum<T>> ABTest<T> getBuiltInstance(Context context, String expId, Class<T> cls) {
        int kept = new ABTestPreferences(context).getPattern(expId);
        T[] values = cls.getEnumConstants();
        if (kept < 0 || kept >= values.length) {
            return null;
        }
        List<ABPattern<T>> patterns = new ArrayList<>();
        for (T value : values) {
            patterns.add(new ABPattern<>(value));
        }
        return new ABTest<>(patterns, patterns.get(kept));
    }

    public static class Builder<T extends Enum<T>> {
        private final Context context;
        private final List<ABPattern<T>> patterns = new ArrayList<>();
        private String expId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> with(String expId, Class<T> cls) {
            this.expId = expId;
            return this;
        }

        public Builder<T> addPattern(ABPattern<T> abPattern) {
            patterns.add(abPattern);
            return this;
        }

        /**
         * Keeps the pattern already kept for the experiment while it is one of the added ones;
         * otherwise picks one of them at random and keeps it.
         */
        public ABTest<T> buildIfFirstTime() {
            ABTestPreferences preferences = new ABTestPreferences(context);
            int kept = preferences.getPattern(expId);
            for (ABPattern<T> abPattern : patterns) {
                if (abPattern.patternEnumValue.ordinal() == kept) {
                    return new ABTest<>(patterns, abPattern);
                }
            }
            ABPattern<T> chosen = patterns.get(new Random().nextInt(patterns.size()));
            preferences.putPattern(expId, chosen.patternEnumValue.ordinal());
            return new ABTest<>(patterns, chosen);
        }
    }
}
