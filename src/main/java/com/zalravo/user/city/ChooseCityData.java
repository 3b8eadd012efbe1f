package com.zalravo.user.city;

import com.zalravo.comm.data.entity.ECity;

/**
 * A search hit of the city search: the city or district found, and its name with its parent's
 * ("parent child").
 */
public class ChooseCityData {
    public ECity eCity;
    public String showName;
}
