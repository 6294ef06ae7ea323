package com.tencent.tmf.base.api;

/**
 * Whether a component's old files move into its storage context. Its values match MigrateType2's.
 */
public enum MigrateType {
    MIGRATE(0),
    NOT_MIGRATE(1);

    private final int value;

    MigrateType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static MigrateType valueOf(int value) {
        for (MigrateType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("no MigrateType " + value);
    }
}
