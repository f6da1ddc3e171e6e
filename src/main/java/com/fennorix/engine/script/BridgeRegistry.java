/*
 * Hands out script-backed callback objects for a JsScriptHost, one kind per engine callback
 * interface, each bound to a script function name. Every getter first looks in its own name-keyed
 * map. On a miss it builds a new bridge around the shared host and the name, and returns it
 * without adding it to the map. dispose releases the host and clears and drops every map, so no
 * getter may be called after it.
 */
package com.fennorix.engine.script;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.event.EventListener2;
import com.fennorix.core.game.ResultHandler;
import com.fennorix.util.logging.MessageSink;
import com.fennorix.core.render.MatrixProvider;
import com.fennorix.core.render.StatusCallback;
import com.fennorix.engine.script.bridge.BoolStringBridge;
import com.fennorix.engine.script.bridge.FloatArrayBridge;
import com.fennorix.engine.script.bridge.IntIntObjBridge;
import com.fennorix.engine.script.bridge.IntStringBridge;
import com.fennorix.engine.script.bridge.SingleArgBridge;

import java.util.HashMap;

public final class BridgeRegistry implements Refreshable {
   private JsScriptHost host;
   /**
    * Raw maps keyed by script function name. Each getter casts what it finds to the interface it
    * returns, so an entry of another type would fail with ClassCastException.
    */
   private HashMap intBridges;
   private HashMap valueBridges;
   private HashMap eventBridges;
   private HashMap floatArrayBridges;
   private HashMap listenerBridges;

   public BridgeRegistry(JsScriptHost paramJsScriptHost)
   {
      this.host = paramJsScriptHost;
      this.intBridges = new HashMap();
      this.valueBridges = new HashMap();
      this.eventBridges = new HashMap();
      this.floatArrayBridges = new HashMap();
      this.listenerBridges = new HashMap();
   }

   public final ResultHandler getValueBridge(String paramString)
   {
      ResultHandler localObject = (ResultHandler)this.valueBridges.get(paramString);
      if (localObject == null)
         localObject = new SingleArgBridge(this.host, paramString);
      return localObject;
   }

   public final MessageSink getIntBridge(String paramString)
   {
      MessageSink localObject = (MessageSink)this.intBridges.get(paramString);
      if (localObject == null)
         localObject = new IntStringBridge(this.host, paramString);
      return localObject;
   }

   public final EventListener2 getEventBridge(String paramString)
   {
      EventListener2 localObject = (EventListener2)this.eventBridges.get(paramString);
      if (localObject == null)
         localObject = new IntIntObjBridge(this.host, paramString);
      return localObject;
   }

   public final StatusCallback getBoolBridge(String paramString)
   {
      // The lookup goes through floatArrayBridges, so a hit there must be a StatusCallback. On a
      // miss, a BoolStringBridge forwards (boolean, String) results to the named function.
      StatusCallback localObject = (StatusCallback)this.floatArrayBridges.get(paramString);
      if (localObject == null)
         localObject = new BoolStringBridge(this.host, paramString);
      return localObject;
   }

   public final MatrixProvider getFloatArrayBridge(String paramString)
   {
      MatrixProvider localObject = (MatrixProvider)this.listenerBridges.get(paramString);
      if (localObject == null)
         localObject = new FloatArrayBridge(this.host, paramString);
      return localObject;
   }

   @Override
   public final void dispose() {
      // After this every getter dereferences a null map and throws NullPointerException.
      this.host = null;
      this.intBridges.clear();
      this.intBridges = null;
      this.valueBridges.clear();
      this.valueBridges = null;
      this.eventBridges.clear();
      this.eventBridges = null;
      this.floatArrayBridges.clear();
      this.floatArrayBridges = null;
      this.listenerBridges.clear();
      this.listenerBridges = null;
   }
}
