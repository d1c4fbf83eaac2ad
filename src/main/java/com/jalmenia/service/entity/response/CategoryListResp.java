/*
 * Holds a list of CategoryInfo entries plus an enforceCount integer from the same response;
 * nothing here relates the count to the size of the list.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.CategoryInfo;
import java.util.List;

public class CategoryListResp {
    private List<CategoryInfo> categoryList;
    private int enforceCount;

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public int getEnforceCount() {
        return enforceCount;
    }

    public void setEnforceCount(int enforceCount) {
        this.enforceCount = enforceCount;
    }
}
