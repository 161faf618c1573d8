/*
 * Wraps the entities that one addData call collected; the list constructor turns a null list into
 * an empty one.
 */
package com.example.yy.bleupdateshowresult.entity;

import java.util.ArrayList;
import java.util.List;

public class GearPacket {
    public List<GearEntity> list = new ArrayList<>();

    public GearPacket() {
    }

    public GearPacket(List<GearEntity> list) {
        this.list = list == null ? new ArrayList<GearEntity>() : list;
    }
}
