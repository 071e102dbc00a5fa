/*
 * Holds a category's id, name and row count, with Lombok-generated accessors.
 */
package com.cyneno.stories_pack.model;

import lombok.Data;

@Data
public class ToastsCategoryModel {

    private int id;
    private String categoryName;
    private int count;
}
