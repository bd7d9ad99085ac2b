package com.quaderio.android.mobilitysharing.dagger;

import android.app.Application;

import com.quaderio.android.mobilitysharing.modules.MobilityModule;

/**
 * Holds the mobility object graph. component stays null until initComponent runs, and each call
 * replaces it with a new graph.
 */
public final class MobilitySharingLibDaggerWrapper {

    public static MobilitySharingComponent component;

    private MobilitySharingLibDaggerWrapper() {
    }

    public static MobilitySharingComponent getComponent() {
        return component;
    }

    public static void initComponent(Application app) {
        component = DaggerMobilitySharingComponent.builder()
                .mobilityModule(new MobilityModule(app))
                .build();
    }
}
