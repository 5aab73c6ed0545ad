/*
 * Carries the single viewpoint identifier a detail query needs, stored and returned unchanged.
 */
package com.melvato.lawyer.msghander.message.opinion;

public class ViewpointDetailSelectRequest {

    private String viewpointUuid;

    public String getViewpointUuid() {
        return viewpointUuid;
    }

    public void setViewpointUuid(String viewpointUuid) {
        this.viewpointUuid = viewpointUuid;
    }
}
