/*
 * Contract for an access settings screen that shows a duration and a Boolean pin flag.
 */
package com.valrilix.kkt.model.views;

public interface ISettingsAccessView extends  IBaseView{
    void setData(Integer duration, Boolean pin);

}
