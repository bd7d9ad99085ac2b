/*
 * Plain enum constants with no fields or methods, so each provider is identified only by its
 * name() and its ordinal.
 */
package com.quaderio.android.model.v3enum;

/**
 * The known providers
 *
 */
public enum Provider {

    /**
     * Ordinals follow declaration order, starting at 0 here. Inserting a constant anywhere before
     * the end shifts every later ordinal, so new entries belong at the end if stored ordinals must
     * stay valid.
     */
    adduma,

    autolib,

    beezero,

    bluemove,

    bluetorino,

    car2go,

    citydrive,

    corrente,

    driveby,

    drivenow,

    emov,

    enjoy,

    evai,

    gonow,

    greenmobility,

    ioguido,

    moovin,

    multicity,

    oply,

    poppy,

    respiro,

    sharengo,

    sixt,

    ubeeqo,

    weshare,

    wible,

    yuko,

    zipcar,

    zity,

    acciona,

    blinkee,

    cityscoot,

    cooltra,

    coup,

    easyway,

    emio,

    felyx,

    franke,

    gourban,

    govolt,

    ioscoot,

    jaano,

    mimoto,

    mo2drive,

    molo,

    movo,

    muving,

    rhingo,

    sco2t,

    scoome,

    scoot,

    scooty,

    stella,

    wyze,

    yugo,

    zigzag,

    bicincitta,

    bicimad,

    bikemi,

    billy,

    bird,

    bolt,

    boltmobility,

    byke,

    callabike,

    citybikes,

    donkey,

    dott,

    eskay,

    flash,

    fluctuo,

    frog,

    glyde,

    gobeebike,

    gofloat,

    helbizgo,

    hive,

    jump,

    limebike,

    mobike,

    moow,

    mvgrad,

    mygo,

    nextbike,

    obike,

    ofobike,

    reby,

    sacoora,

    stadtrad,

    tier,

    troty,

    ufo,

    voi,

    austin,

    bcycle,

    bicing,

    biketown,

    /**
     * valueOf is case-sensitive and needs the underscore, so only the exact string bixi_montreal
     * maps here.
     */
    bixi_montreal,

    bixi_toronto,

    bizi,

    bycyklen,

    capital_bikeshare,

    citi_bike_nyc,

    citybike_wien,

    citybikes_helsinki,

    cogo,

    decobike_san_diego,

    denver,

    ford_gobike,

    gira,

    goodbike,

    mobibikes,

    nextbike_berlin,

    nice_ride,

    sevici,

    valenbisi,

    velib,

    velo_antwerpen,

    villo,

    apptaxi,

    cabify,

    indigo,

    ittaxi,

    lyft,

    moovit,

    mytaxi,

    scooterino,

    taksihelsinki,

    uber,

    wetaxi,

    wifi,

    amt,

    atm,

    atmmilano,

    atac,

    easypiemonte,

    emt,

    flixbus,

    htd,

    hsl,

    italo,

    gtt,

    moby,

    rheinbahn,

    terravision,

    tobike,

    trenitalia,

    vela,

    firebase,

    firebase_bicincitta,

    /**
     * These share names with PaymentModeProvider constants but are a different type; compare
     * across the two enums by name(), never by reference.
     */
    satispay,

    telepass,

    urbi,

    urbi_shop,

    /**
     * The semicolon ends the constant list; shop also appears in ProviderType as a separate
     * constant.
     */
    shop;

}
