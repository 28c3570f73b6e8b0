/*
 * Lists the names of the files under the save path that File_Path gives for the view's context, in
 * the order ElementSort.OrderByDate returns them.
 */
package com.hc.u8x_ceque.presenter;

import com.hc.u8x_ceque.base.Base_Presenter;
import com.hc.u8x_ceque.fragment.Fra_Sample_Para;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.utils.ElementSort;

import java.io.File;

public class Pre_Frag_Para extends Base_Presenter<Fra_Sample_Para> {

    public String[] checkProjectNameFromFile() {
        String[] projctNameArray = new String[0];
        File[] ProjectFs = ElementSort.getInstance().OrderByDate(File_Path.getFileSavePath(getView().getContext()));
        // When OrderByDate returns null, the empty array made above is returned, so callers never
        // get null.
        if (ProjectFs != null) {
            projctNameArray = new String[ProjectFs.length];
            for (int i = 0; i < ProjectFs.length; i++) {
                projctNameArray[i] = ProjectFs[i].getName();
            }
        }
        return projctNameArray;
    }
}
