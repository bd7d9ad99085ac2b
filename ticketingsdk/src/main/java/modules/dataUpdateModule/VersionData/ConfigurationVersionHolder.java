/*
 * Carries the topology version, RSA key ID and ValroZoAnimationId from a configuration response,
 * plus whether that response lacked a ticket selection address. ConfigurationParser fills it and
 * stores it as the response body.
 */
package modules.dataUpdateModule.VersionData;

import core.communication.ResponseBody;

public class ConfigurationVersionHolder extends ResponseBody {

	private int topologyVersionId;
	private int rsaKeyId;
	private int valroZoAnimationId;
	/**
	 * True when ConfigurationParser found no TicketSelectionAddress, meaning no new purchase URL
	 * was saved.
	 */
	private boolean ticketSelectionMissing;

	public int getValroZoAnimationId() {
		return valroZoAnimationId;
	}

	public void setValroZoAnimationId(int valroZoAnimationId) {
		this.valroZoAnimationId = valroZoAnimationId;
	}

    public void setTicketSelectionMissing(boolean ticketSelectionMissing) {
        this.ticketSelectionMissing = ticketSelectionMissing;
    }

    public int getRsaKeyId() {
		return rsaKeyId;
	}

	public void setRsaKeyId(int rsaKeyId) {
		this.rsaKeyId = rsaKeyId;
	}

	public int getTopologyVersionId() {
		return topologyVersionId;
	}

	public void setTopologyVersionId(int topologyVersionId) {
		this.topologyVersionId = topologyVersionId;
    }

    public boolean isTicketSelectionMissing() {
        return ticketSelectionMissing;
    }
}
