package com.melvato.lawyer.activity.opinion;

public class OpinionPointFragment extends OpinionPointNewsFragment {

    /**
     * Sets the values for opinion type 0, with request codes 11 for hot and 10 for common.
     */
    public OpinionPointFragment() {
        opinionType = 0;
        topRequestCode = 11;
        commonRequestCode = 10;
    }

}
