/*
 * Carries seven strings that describe one entry in a PathsourceAds list, each with a plain getter
 * and setter that return and store the value exactly as given. No field is parsed or checked here,
 * so values that look numeric stay as text, and any conversion or validation falls to the code
 * that reads them.
 */
package com.norbenix.resume.bean.user.pathsource_ads;

import java.io.Serializable;

public class PathsourceAdsData implements Serializable
{
    private String position;
    private String partner_image;
    private String lead_layout_type;
    private String lead_action_type;
    /**
     * Kept as a String, not a number, and nothing here converts it. A reader must parse it and
     * handle null or malformed text itself.
     */
    private String partner_image_size_ratio;
    private String partner_title;
    private String nav_title;

    public String getPosition()
    {
        return position;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }

    public String getPartner_image() {
        return partner_image;
    }

    public void setPartner_image(String partner_image)
    {
        this.partner_image = partner_image;
    }

    public String getLead_layout_type()
    {
        return lead_layout_type;
    }

    public void setLead_layout_type(String lead_layout_type)
    {
        this.lead_layout_type = lead_layout_type;
    }

    public String getLead_action_type()
    {
        return lead_action_type;
    }

    public void setLead_action_type(String lead_action_type)
    {
        this.lead_action_type = lead_action_type;
    }

    public String getPartner_image_size_ratio()
    {
        return partner_image_size_ratio;
    }

    public void setPartner_image_size_ratio(String partner_image_size_ratio)
    {
        this.partner_image_size_ratio = partner_image_size_ratio;
    }

    public String getPartner_title()
    {
        return partner_title;
    }

    public void setPartner_title(String partner_title)
    {
        this.partner_title = partner_title;
    }

    public String getNav_title()
    {
        return nav_title;
    }

    public void setNav_title(String nav_title)
    {
        this.nav_title = nav_title;
    }
}
