// The game's script. The engine calls hs_main(engine) once its modules are loaded.
function hs_main(engine) {
    engine.setJsNotifyUpdateUIEventHandler("hs_update_ui");
    // the title form, the size of the design
    var title = new Packages.com.fennorix.engine.controls.Dialog2(engine.getVirtualWidth(), engine.getVirtualHeight());
    title.showDialog();
}

// Bound values of actors and screens changed: the UI shows them again.
function hs_update_ui() {
}
