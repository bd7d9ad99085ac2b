package com.quaderio.android.model.entity.vehicle;

import java.io.Serializable;

/**
 * The rental conditions block of a legacy vehicle's JSON ("conditions"); kept as read.
 */
public class Conditions implements Serializable {
}
