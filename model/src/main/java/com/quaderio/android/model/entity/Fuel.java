package com.quaderio.android.model.entity;

import com.quaderio.android.model.entity.vehicle.TypeFuel;
import com.quaderio.android.model.entity.vehicle.TypeUnit;

import java.io.Serializable;

/**
 * Fuel or charge left in a legacy vehicle: level in typeUnit (percent), range in km.
 */
public class Fuel implements Serializable {
    public TypeFuel typeFuel = TypeFuel.NOT_SET;
    public TypeUnit typeUnit = TypeUnit.PERC;
    public float level;
    public float range;
}
