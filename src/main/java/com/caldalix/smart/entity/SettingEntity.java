package com.caldalix.smart.entity;

/**
 * One row of the settings list: icon and title resources and the action the row stands for.
 */
public class SettingEntity {

    public enum EntityType {
        configure_wifi, user_manage, album, language, help, about_us, user_agreement, privacy_policy, reset_pwd, logout
    }

    private final int iconId;
    private final int txtId;
    private final EntityType type;

    public SettingEntity(int iconId, int txtId, EntityType type) {
        this.iconId = iconId;
        this.txtId = txtId;
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    public int getTxtId() {
        return txtId;
    }

    public EntityType getType() {
        return type;
    }
}
