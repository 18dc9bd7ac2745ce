/*
 * Holds the arguments of a visit start so the call can run later: invoke takes the coroutine
 * Continuation and passes it, with the stored owner, user, check mode, time, remark and detail, to
 * TaskDao.startVisit on the captured DAO. Whatever startVisit returns is handed back unchanged.
 */
package com.draremex.passforcare.data.datasources.db;

import com.draremex.passforcare.data.models.DbVisitCheckMode;
import com.draremex.passforcare.domain.entities.UserInfo;

import functions.OneArgFunction;

import org.joda.time.DateTime;

import kotlin.coroutines.Continuation;

public final class TaskDaoInvoker implements OneArgFunction {
    public final String ownerBid;
    public final TaskDao_Impl taskDao;
    public final UserInfo userInfo;
    public final DbVisitCheckMode checkMode;
    public final DateTime time;
    public final String remark;
    public final String detail;

    public TaskDaoInvoker(TaskDao_Impl taskDao, String ownerBid, UserInfo userInfo, DbVisitCheckMode checkMode, DateTime time, String remark, String detail) {
        this.taskDao = taskDao;
        this.ownerBid = ownerBid;
        this.userInfo = userInfo;
        this.checkMode = checkMode;
        this.time = time;
        this.remark = remark;
        this.detail = detail;
    }

    @Override
    public final Object invoke(Object argument) {
        // The single argument must be a Continuation; any other type throws ClassCastException.
        Continuation continuation = (Continuation) argument;

        return TaskDao.startVisit(taskDao, ownerBid, userInfo, checkMode, time, remark, detail, continuation);
    }
}
