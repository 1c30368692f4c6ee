/*
 * The home feed payload: an advertise entry plus info and flash lists, both starting empty.
 */
package com.zallemex.apps.juzi.biz.home.model;

import com.zallemex.apps.juzi.api.model.Data;

import java.util.ArrayList;

public class HomeData extends Data<Article> {
    public Advertise advertise;
    public ArrayList<Article> info = new ArrayList<>();
    public ArrayList<Flash> flash = new ArrayList<>();

}
