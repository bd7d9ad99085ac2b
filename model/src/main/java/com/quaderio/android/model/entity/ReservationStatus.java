/*
 * Names each reservation state by the lowercase string used for it in data, and turns such strings
 * back into constants.
 */
package com.quaderio.android.model.entity;

public enum ReservationStatus {
	NOT_DEFINED("notdefined"),
	REQUESTED("requested"),
	RESERVED("reserved"),
	RUNNING("running"),
	PARKED("parked"),
	FINISHED("finished"),
	CANCELLED("cancelled"),
	CANCELLING("cancelling"),
	ERROR("error"),
	DISPATCHING("dispatching"),
	CONFIRMED("confirmed"),
	UNAVAILABLE("unavailable"),
	UNKNOWN("unknown"),
	PRICE_REJECTED("price_rejected"),
	WAY("way"),
	WAITING("waiting"),
	WAITING_FOR_PIN("waiting_for_pin"),
	WAITING_PRICE_CONFIRMATION("waiting_price_confirmation"),
	WAITING_FOR_STATUS_CHANGE("waiting_for_status_change"),
	DRIVER_NO_SHOW("drivernoshow"),
	PASSENGER_NO_SHOW("passengernoshow"),
	PAYMENT_FAILED("payment_failed"),
	HANDLED_EXTERNALLY("handled_externally");
	private String mStatus = "";

	ReservationStatus(String status) {
		mStatus = status;
	}

	public String getStatus() {
		return mStatus;
	}

	/**
	 * Matches ignoring case and takes the first hit: "Running" gives RUNNING. Null, empty or
	 * unknown text, such as "foo", gives NOT_DEFINED instead of throwing.
	 */
	public static ReservationStatus getReservationStatus(String status) {
		ReservationStatus reservationStatus = NOT_DEFINED;
		ReservationStatus allstatus[] = ReservationStatus.values();
		if (status != null && !status.isEmpty()) {
			for (ReservationStatus fsf : allstatus) {
				if (fsf.getStatus().equalsIgnoreCase(status)) {
					reservationStatus = fsf;
					break;
				}
			}
		}
		return reservationStatus;
	}


}
