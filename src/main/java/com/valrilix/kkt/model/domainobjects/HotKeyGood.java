/*
 * Plain holder for one quick-entry good entry, with its own code, ownerCode, goodCode, name, ECR
 * text and barcode as strings, plus an integer flag. No method checks or derives anything; the
 * strings start empty and the flag starts at 0.
 */
package com.valrilix.kkt.model.domainobjects;

/**
 * Данные для быстрого ввода
 */
public class HotKeyGood
{
    private String  code 	    = "";
    private String  ownerCode   = "";
    private String  name 	    = "";
    private String  goodCode 	= "";
    private String  textECR 	= "";
    private String  barcode 	= "";
    /**
     * This class has no constant or check for the flag; HotKey defines FLAG_KIT for its own flag.
     */
    private int     flag;

    public String getCode()
    {
        return code;
    }

    public String getOwnerCode()
    {
        return ownerCode;
    }

    public String getName()
    {
        return name;
    }

    public String getGoodCode()
    {
        return goodCode;
    }

    public String getTextECR()
    {
        return textECR;
    }

    public String getBarcode()
    {
        return barcode;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setOwnerCode(String ownerCode)
    {
        this.ownerCode = ownerCode;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setGoodCode(String goodCode)
    {
        this.goodCode = goodCode;
    }

    public void setTextECR(String textECR)
    {
        this.textECR = textECR;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }
}
