/*
 * Sets up the inherited news fragment for opinion points through its type and its top and common
 * request codes.
 */
package com.melvato.lawyer.activity.opinion;

import com.melvato.lawyer.pub.Consts;

public class OpinionPointFragment extends OpinionPointNewsFragment {

    public OpinionPointFragment() {
        opinionType = Consts.OPINION_PARA_TYPE_POINT;
        topRequestCode = Consts.OPINION_POINT_TYPE_POINT_TOP;
        commonRequestCode = Consts.OPINION_POINT_TYPE_POINT_COMMON;
    }

}
