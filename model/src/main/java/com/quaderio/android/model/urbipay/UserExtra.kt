/*
 * Keeps a user's home, work and favourite places. Favourites live in listUserFavNew as
 * key/location entries. favSearchResults is a map rebuilt from that list on read, and the query
 * methods merge or filter it against the home and work ids.
 */
package com.quaderio.android.model.urbipay

import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.UtilModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class UserExtra : Serializable {
    var id = 1
    var homeAddress: String ?= null
    var homeIdAddress: String ?= null
    var latHome = 0.0
    var lngHome = 0.0
    var workAddress: String ?= null
    var workIdAddress: String ?= null
    var latWork = 0.0
    var lngWork = 0.0
    var listUserFavNew: ArrayList<UserFavNew> ?= null
    @SerializedName("favSearchResults")
    @Expose
    var favSearchResults: HashMap<String?, Location> ?= null
    // rebuilt from listUserFavNew on every read when that list exists
    get() {
        // The map is created on first read, so callers may apply !! to it; with listUserFavNew
        // null, the stored map comes back unchanged.
        if(field == null){
            field = HashMap()
        }
        listUserFavNew?.let {
            field?.clear()
            for(ufn in it) {
                // Entries failing isValid are left out of the map but stay in the list.
                if(ufn?.value?.isValid() == true) {
                    field?.put(ufn.key!!, ufn?.value?.toOldLocation()!!)
                }
            }
        }
        return field
    }

    fun setUserInformationHome(home: String?, latHome: Double, lngHome: Double, idAddress:String?) {

        homeAddress = home
        this.latHome = latHome
        this.lngHome = lngHome
        homeIdAddress = idAddress
    }

    fun setUserInformationWork(work: String?, latWork: Double, lngWork: Double, idAddress:String?) {
        workAddress = work
        this.latWork = latWork
        this.lngWork = lngWork
        workIdAddress = idAddress
    }

    fun addFavSearchResult(location: Location) {
        // The list is created only for a valid location; if it is null and the location is
        // invalid, nothing is added.
        if(listUserFavNew == null && location.isValid()){
            listUserFavNew = ArrayList()
        }
        val ufn = UserFavNew()
        ufn.key = location?.googlePlaceId
        ufn.value = UtilModel.toNewLocation(location)
        listUserFavNew?.add(ufn)
        // Runs the getter to rebuild the map, then stores that result in the backing field.
        favSearchResults = favSearchResults
    }

    fun rmFavSearchResult(idAddress: String?){
        listUserFavNew?.let {
            val ufn = UserFavNew()
            ufn.key = idAddress
            // Matches by key alone (see UserFavNew.equals) and removes the first match; this
            // comparison is case-sensitive, unlike the home and work checks below.
            it.remove(ufn)
        }
        if(idAddress?.equals(homeIdAddress, true) == true){
            removeHome()
        }else if(idAddress?.equals(workIdAddress, true) == true){
            removeWork()
        }
    }

    fun getAllStoreSearchResults(): HashMap<String?, Location> {
        // This is the backing map itself, so home and work are written into it; while
        // listUserFavNew exists, the next read drops them again.
        val temp = favSearchResults!!
        getHomeLocation()?.let {
            temp.put(it.googlePlaceId, it)
        }
        getWorkLocation()?.let {
            temp.put(it.googlePlaceId, it)
        }
        return temp
    }

    fun getFavWithoutHomeAndWork(): HashMap<String?, Location> {
        val extractFav = favSearchResults
        // Builds a new map; e.g. keys {A, H} with homeIdAddress H gives {A}.
        val filterFav = extractFav!!.filter { it.key != homeIdAddress && it.key != workIdAddress }
        return HashMap(filterFav)
    }

    fun getWorkLocation(): Location? {
        // An empty id counts as unset, which is the state removeWork leaves.
        if(!workIdAddress.isNullOrEmpty()){
            return Location(latWork, lngWork, workAddress, workIdAddress, null)
        }
        return null
    }

    fun getHomeLocation(): Location?{
        if(!homeIdAddress.isNullOrEmpty()){
            return Location(latHome, lngHome, homeAddress, homeIdAddress, null)
        }
        return null
    }

    fun removeWork(){
        latWork = 0.0
        lngWork = 0.0
        workAddress = ""
        workIdAddress = ""
    }

    fun removeHome(){
        latHome = 0.0
        lngHome = 0.0
        homeAddress = ""
        homeIdAddress = ""
    }



}
