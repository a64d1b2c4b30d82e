/*
 * Comparator that sorts comment models by ID, highest first, with the untyped compare delegating
 * to a typed method.
 */
package com.taltaro.gao.util;

import com.taltaro.gao.data_model.Comment_Detail_Model;

import java.util.Comparator;

public class CommentDetailComparator implements Comparator {

    // Orders comments by ID, descending
    public int compareComments(
            Comment_Detail_Model comment1, Comment_Detail_Model comment2) {


        // Swapping the operands gives descending order; the IDs' own compareTo decides the result.
        int i = comment2.getcommentID().compareTo(comment1.getcommentID());


        return i;


    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareComments((Comment_Detail_Model) o1, (Comment_Detail_Model) o2);
    }


}
