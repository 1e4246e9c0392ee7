/*
 * Gives the JavaScript bridge classes one way to get the current student. It uses the static
 * SatonlineConstant.STUDENT_BEAN as a cache, filled from the database.
 */
package com.brineria.satonline.jsinterface;

import android.content.Context;

import com.dravotra.iteach.app.ability.model.StudentBean;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;

public class BaseJsInterface {
    protected StudentBeanDBUtil mStudentBeanDBUtil;

    protected StudentBean getCurrentStudentId(Context mContext) {

        StudentBean bean = SatonlineConstant.STUDENT_BEAN;

        // When the cache is empty, the stored id is trimmed and parsed, so a non-numeric value
        // throws NumberFormatException. The loaded bean is written back into the cache for later
        // calls.
        if (Utility.isEmpty(bean)) {
            String studentId = BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);

            mStudentBeanDBUtil = new StudentBeanDBUtil(mContext);

            SatonlineConstant.STUDENT_BEAN = mStudentBeanDBUtil.getStudentBeanForId(Integer.parseInt(studentId.trim()));
            bean = SatonlineConstant.STUDENT_BEAN;
        }

        return bean;
    }
}
