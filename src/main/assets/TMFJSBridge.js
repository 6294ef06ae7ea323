(function () {
    if (window.TMFJSBridge) {
        return;
    }
    var callbacks = {};
    var events = {};
    var nextId = 1;
    var sessionId = String(new Date().getTime());

    function send(prefix, data) {
        window.JsInterface.onInvoke(prefix + JSON.stringify(data));
    }

    window.TMFJSBridge = {
        invoke: function (func, params, callback) {
            var funcId = nextId++;
            if (callback) {
                callbacks[funcId] = callback;
            }
            send('#js_invoke#', {func: func, params: params || {}, sessionId: sessionId, funcId: funcId});
        },
        on: function (eventName, handler) {
            if (!events[eventName]) {
                document.addEventListener(eventName, function (event) {
                    events[eventName](event.tmf);
                });
            }
            events[eventName] = handler;
            send('#js_on#', {eventName: eventName, sessionId: sessionId});
        }
    };

    window.handleMessageFromTcs = function (type, message) {
        if (type === 'onCallback') {
            var callback = callbacks[message.funcId];
            delete callbacks[message.funcId];
            if (callback) {
                callback(message);
            }
        } else if (type === 'event:broadcast') {
            if (events[message.eventName]) {
                events[message.eventName](message);
            }
        } else if (type === 'sys:init') {
            var ready = document.createEvent('Event');
            ready.initEvent('TMFJSBridgeReady');
            ready.tmf = message;
            document.dispatchEvent(ready);
        }
    };
})();
