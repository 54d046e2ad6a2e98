/*
 * Keeps one static list of handlers, which init builds and starts and disinit stops. init must run
 * first, because disinit and getHandler read the list it creates. Handlers start in list order,
 * and each is registered for Bukkit events just before its init when it asks for this and
 * implements Listener.
 */
package me.solravan.bossraid.bossraid.handlers.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.solravan.bossraid.Main;
import me.solravan.bossraid.bossraid.handlers.BossraidEndHandler;
import me.solravan.bossraid.bossraid.handlers.EntityDamageHandler;
import me.solravan.bossraid.bossraid.handlers.GUIHandler;
import me.solravan.bossraid.bossraid.handlers.MovementHandler;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class HandlerManager {

    private static List<Handler> handlers;

    public static void init() {
        handlers = new ArrayList<>();
        handlers.add(new MovementHandler());
        handlers.add(new EntityDamageHandler());
        handlers.add(new BossraidEndHandler());
        handlers.add(new GUIHandler());

        handlers.forEach(handler -> {
            // Both the flag and the Listener type are required; a flagged handler that is not a
            // Listener still gets init but receives no events.
            if (handler.isListener() && handler instanceof Listener)
                Bukkit.getServer().getPluginManager().registerEvents((Listener) handler, Main.getInstance());
            handler.init();
        });
    }

    public static void disinit() {
        handlers.forEach(handler -> {
            handler.disinit();
        });
    }

    public Handler getHandler(Class<?> s) {
        // Matches the exact runtime class, so asking for a superclass or interface finds nothing
        // and the method returns null.
        Optional<Handler> optional = handlers.stream().filter(handler -> handler.getClass().equals(s)).findAny();
        if (optional.isPresent()) {
            return optional.get();
        } else {
            return null;
        }
    }

}
