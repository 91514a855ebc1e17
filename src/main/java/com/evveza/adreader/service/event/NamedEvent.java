package com.evveza.adreader.service.event;

public class NamedEvent {
    private int count;
    private String name;
    private String path;

    public NamedEvent(String name, int count, String path) {
        this.name = name;
        this.count = count;
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
