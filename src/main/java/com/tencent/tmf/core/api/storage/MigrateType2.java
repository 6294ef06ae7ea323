package com.tencent.tmf.core.api.storage;

/**
 * Whether a component's old files move into its storage context. Its values match MigrateType's.
 */
public enum MigrateType2 {
    MIGRATE(0),
    NOT_MIGRATE(1);

    private final int value;

    MigrateType2(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static MigrateType2 valueOf(int value) {
        for (MigrateType2 type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("no MigrateType2 " + value);
    }
}
