// Stand-in for the host program's class: marks a dashboard command that changes no program state.
package com.ur.dashboardserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReadOnlyDashboardAction {
}
