/*
 * Pairs a list of Competition entries with a pointer, with Lombok-generated accessors.
 */
package com.cyneno.stories_pack.model;

import java.util.List;

import lombok.Data;

@Data
public class ToastsModel {

    private List<Competition> jokes;
    private int joke_pointer;
}
