package com.cyroza.im.model.inner;

import com.j256.ormlite.field.DatabaseField;

/**
 * The generated row id that every IM table starts with.
 */
public abstract class IDColumn {

    @DatabaseField(generatedId = true, columnName = "pk")
    private long pK;

    public long getPK() {
        return pK;
    }

    public void setPK(long pK) {
        this.pK = pK;
    }
}
