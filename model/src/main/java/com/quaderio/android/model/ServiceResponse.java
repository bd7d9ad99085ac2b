/*
 * Mutable holder for one service entry with its accounts, transport and device types, location and
 * flags; listChild nests entries of the same type, forming a tree.
 */
package com.quaderio.android.model;

import com.quaderio.android.model.entity.UrbiGeoPoint;
import com.quaderio.android.model.entity.vehicle.TypeDevice;

import java.util.ArrayList;
import java.util.List;

public class ServiceResponse {
    public List<ServiceResponse> listChild;
    public ArrayList<ProviderAccount> listProviderAccount;
    public String providerName;
    public String providerLabel;
    public TypeDevice typeDevice;
    /**
     * Boxed Booleans may be null, meaning unset, while isUserLoged defaults to false.
     */
    public Boolean stationary;
    public TypeTrasport typeTrasport;
    public String phoneNumber;
    public UrbiGeoPoint urbiGeoPoint;
    public TypeDevice typeDevice2;
    public Boolean enabled;
    public Boolean canBook;
    public boolean isUserLoged;
}
