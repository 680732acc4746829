/*
 * Holds the data for one quick-entry key: code, name, ECR text, key index and an integer flag.
 */
package com.valrilix.kkt.model.domainobjects;

/**
 * Данные для быстрого ввода
 */
public class HotKey
{
    public static final int FLAG_KIT    = 0x0001;

    private String  code 	    = "";
    private String  name 	    = "";
    private String  textECR 	= "";
    private int     keyCode     = 0;  // код быстрой клавиши от 0
    /**
     * Starts at 0, which isKit reads as not a kit.
     */
    private int     flag;

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }

    public String getTextECR()
    {
        return textECR;
    }

    public int getKeyCode()
    {
        return keyCode;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTextECR(String textECR)
    {
        this.textECR = textECR;
    }

    public void setKeyCode(int keyCode)
    {
        this.keyCode = keyCode;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    /**
     * Compares the whole flag with FLAG_KIT, so only a flag of exactly 1 counts: 0x0001 gives
     * true, and 0x0003 gives false even though its lowest bit is set.
     */
    public boolean isKit()
    {
        return flag == FLAG_KIT;
    }
}
