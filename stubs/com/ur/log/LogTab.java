// Stand-in for the host program's class: the log screen the host shows.
package com.ur.log;

public interface LogTab {
}
