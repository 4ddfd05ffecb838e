// Stand-in for Google's User Messaging Platform, which no registry here serves: the consent state.
package com.google.android.ump;

public interface ConsentInformation {
}
