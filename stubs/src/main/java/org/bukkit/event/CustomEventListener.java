// Stand-in of Bukkit's CustomEventListener (stubs/, not the real Bukkit): hears the CUSTOM_EVENTs of other plug-ins.
package org.bukkit.event;

public class CustomEventListener implements Listener {
    public void onCustomEvent(Event event) {
    }
}
