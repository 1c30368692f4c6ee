/*
 * Once signed in, the task screen must list its tasks and show 120 in the score view. Its mall
 * button must start CreditActivity, which shows 积分商城 once it is started with that intent.
 */
package com.zallemex.apps.juzi.biz.task;

import android.content.Intent;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.credits.CreditActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * S9: the credit centre lists the tasks with the user's credits; "积分商城" opens the mall.
 */
public class TaskTest extends AccountScreens {

    @Test
    public void showsTasksAndMall() {
        signIn();
        final TaskActivity tasks = start(TaskActivity.class);
        await("tasks", () -> shows(tasks, "每日签到") && shows(tasks, "完善个人资料"), 15000);
        // Awaited, because the score view is filled only after the main looper runs the app's
        // callbacks.
        await("credits", () -> "120".equals(text(tasks, R.id.score)), 15000);

        tap(tasks, R.id.btn_mall);
        Intent mall = nextStartedIntent();
        assertEquals(CreditActivity.class.getName(), mall.getComponent().getClassName());
        CreditActivity credit = start(CreditActivity.class, mall);
        assertEquals(true, shows(credit, "积分商城"));
    }
}
