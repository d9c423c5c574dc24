/*
 * Serializable bean for a mall with id, name, address, description, icon and distance. It also
 * nests a list of Activity beans. There are only getters and setters, with no logic.
 */
package com.ralmetor.base.model2;

import java.io.Serializable;
import java.util.List;

public class Mall implements Serializable {
    private long id;
    private String name;
    private String address;
    private String description;
    /**
     * The icon is a string stored as given.
     */
    private String icon;
    /**
     * Distance is text, not a number, so comparing values would need parsing first.
     */
    private String distance;
    /**
     * Nested Activity beans; null until set.
     */
    private List<Activity> restActivities;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<Activity> getRestActivities() {
        return restActivities;
    }

    public void setRestActivities(List<Activity> restActivities) {
        this.restActivities = restActivities;
    }
}
