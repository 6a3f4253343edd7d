// Stand-in for the Instabug SDK (pre-8.0 API, com.instabug.library), not served by any registry here.
package com.instabug.library.invocation;

public enum InstabugInvocationMode {
    PROMPT_OPTION, NEW_FEEDBACK
}
