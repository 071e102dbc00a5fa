/*
 * Lombok generates the accessors, equals, hashCode and toString for these entry fields.
 */
package com.cyneno.stories_pack.model;

import lombok.Data;

@Data
public class Competition {

    private String competition;
    private String title;
    private int id;
    private boolean isFavorite;
}
